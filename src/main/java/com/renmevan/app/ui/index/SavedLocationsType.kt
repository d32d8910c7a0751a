/*
 * Gson type token carrying List<String> for reading JSON string arrays.
 */
package com.renmevan.app.ui.index

import com.google.gson.reflect.TypeToken

class SavedLocationsType : TypeToken<List<String>>()
