/*
 * Subclassing TypeToken keeps the nested List<List<String>> type available to Gson at runtime.
 */
package com.renmevan.app.ui.index

import com.google.gson.reflect.TypeToken

class IndexEditorRowsTypeToken internal constructor() : TypeToken<List<List<String>>>()
