package com.renmevan.app.data

import org.json.JSONObject

/**
 * The three built-in index styles offered when a sheet is created inside a folder. Choices
 * 0 to 2 give a style name and outer margin; any other choice is a custom style and gets "".
 */
object IndexTemplates {
    fun buildStyleConfigJson(styleIndex: Int): String {
        val (name, marginMm) = when (styleIndex) {
            0 -> "Standard Inventory Rack" to 10
            1 -> "Warehouse Grid Format" to 12
            2 -> "Component Matrix Style" to 8
            else -> return ""
        }
        return JSONObject().put("styleName", name).put("outerMarginMm", marginMm).toString()
    }
}
