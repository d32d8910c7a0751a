package com.renmevan.app.ui.index

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps both nested list type arguments visible to Gson at runtime.
 */
class IndexEditorRowTypeToken internal constructor() : TypeToken<List<List<String>>>()
