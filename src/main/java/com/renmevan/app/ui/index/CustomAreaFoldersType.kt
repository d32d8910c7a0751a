/*
 * Gson type token carrying MutableList<String> for deserializing JSON string arrays.
 */
package com.renmevan.app.ui.index

import com.google.gson.reflect.TypeToken

class CustomAreaFoldersType : TypeToken<MutableList<String>>()
