/*
 * Captures List<List<String>> as a Gson TypeToken, so deserialized rows keep their nested generic
 * type.
 */
package com.renmevan.app.ui.index

import com.google.gson.reflect.TypeToken

class IndexSheetRowsType internal constructor() : TypeToken<List<List<String>>>()
