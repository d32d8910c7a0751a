/*
 * Subclassing TypeToken keeps the generic List<String> type available to Gson at runtime despite
 * erasure.
 */
package com.renmevan.app.ui.index

import com.google.gson.reflect.TypeToken

class IndexEditorColumnsTypeToken internal constructor() : TypeToken<List<String>>()
