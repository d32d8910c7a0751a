/*
 * Keeps the app's settings in one private SharedPreferences file and exposes each one as a typed
 * property whose getter returns a fixed default when the key is absent. Every setter goes through
 * apply(), so later reads on this instance see the new value at once while the disk write happens
 * in the background. Several settings are JSON text; the helper methods parse that text with
 * org.json, change it in memory and write the whole string back through the matching property.
 * Each helper is therefore a read-modify-write that assumes nothing else changes the same key in
 * between. Server address, sign-in fields, lock flags and update details are kept here as well.
 */
package com.renmevan.app.utils

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    /**
     * Every instance built on any Context opens this same named file, so a value written through
     * one instance is read by another.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("smart_print_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_SECURITY_PIN = "security_pin"
        private const val KEY_DEFAULT_PAPER = "default_paper"
        private const val KEY_UNIT = "measure_unit"
        private const val KEY_FIXED_STICKER_STYLE = "fixed_sticker_style"
        private const val KEY_STICKER_ICON_STYLE = "sticker_icon_style"
        private const val KEY_STICKER_DEF_WIDTH = "sticker_def_width"
        private const val KEY_STICKER_DEF_HEIGHT = "sticker_def_height"
        private const val KEY_CUSTOM_STICKER_STYLES = "custom_sticker_styles"
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_USERNAME = "username"
        private const val KEY_FULL_NAME = "full_name"
        private const val KEY_USER_ROLE = "user_role"
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_BIOMETRIC_ENROLLED = "biometric_enrolled"
        private const val KEY_BIOMETRIC_USER = "biometric_user"
        private const val KEY_LAST_SYNC_TIME = "last_sync_time"

        const val DEFAULT_SERVER_LOCATION = "https://app-host.example/#smartprintmaster"
        const val DEFAULT_SERVER_WIFI = "http://10.225.246.72:5055"
        const val DEFAULT_SERVER_EMULATOR = "http://10.0.2.2:5055"
        const val DEFAULT_SERVER_DOMAIN = "https://app-host.example"

        /**
         * Trims the input, drops everything from a fragment (`#…`) onward,
         * then strips trailing slashes.
         */
        fun sanitizeServerUrl(rawUrl: String): String {
            // For example, " x/y/#z " is trimmed to "x/y/#z", cut at the fragment to "x/y/" and
            // returned as "x/y".
            var clean = rawUrl.trim()

            // Strip off #fragment
            val hashIdx = clean.indexOf('#')
            // indexOf finds the first '#', so everything after it is dropped, including any later
            // '#'; input that starts with '#' comes back empty.
            if (hashIdx != -1) clean = clean.substring(0, hashIdx)
            // Strip trailing slashes
            return clean.trimEnd('/')
        }
    }

    /**
     * The elvis fallback repeats the default because getString is typed as nullable; every String
     * property below uses the same pattern.
     */
    var securityPin: String
        get() = prefs.getString(KEY_SECURITY_PIN, "1234") ?: "1234"
        set(value) { prefs.edit().putString(KEY_SECURITY_PIN, value).apply() }

    var defaultPaperSize: String
        get() = prefs.getString(KEY_DEFAULT_PAPER, "A4") ?: "A4"
        set(value) { prefs.edit().putString(KEY_DEFAULT_PAPER, value).apply() }

    var measurementUnit: String
        get() = prefs.getString(KEY_UNIT, "cm") ?: "cm"
        set(value) { prefs.edit().putString(KEY_UNIT, value).apply() }

    var fixedStickerDefaultStyle: String
        get() = prefs.getString(KEY_FIXED_STICKER_STYLE, "MEDIUM_PARTS") ?: "MEDIUM_PARTS"
        set(value) { prefs.edit().putString(KEY_FIXED_STICKER_STYLE, value).apply() }

    var fixedStickerIconStyle: String
        get() = prefs.getString(KEY_STICKER_ICON_STYLE, "ICONS_WITH_LABELS") ?: "ICONS_WITH_LABELS"
        set(value) { prefs.edit().putString(KEY_STICKER_ICON_STYLE, value).apply() }

    var defaultStickerWidth: Float
        get() = prefs.getFloat(KEY_STICKER_DEF_WIDTH, 5.0f)
        set(value) { prefs.edit().putFloat(KEY_STICKER_DEF_WIDTH, value).apply() }

    var defaultStickerHeight: Float
        get() = prefs.getFloat(KEY_STICKER_DEF_HEIGHT, 2.5f)
        set(value) { prefs.edit().putFloat(KEY_STICKER_DEF_HEIGHT, value).apply() }

    var customStickerStylesJson: String
        get() = prefs.getString(KEY_CUSTOM_STICKER_STYLES, "[]") ?: "[]"
        set(value) { prefs.edit().putString(KEY_CUSTOM_STICKER_STYLES, value).apply() }

    var stickerShowDimensionsCorner: Boolean
        get() = prefs.getBoolean("sticker_show_dimensions_corner", true)
        set(value) { prefs.edit().putBoolean("sticker_show_dimensions_corner", value).apply() }

    var stickerDimensionFade: Float
        get() = prefs.getFloat("sticker_dimension_fade", 0.35f)
        set(value) { prefs.edit().putFloat("sticker_dimension_fade", value).apply() }

    var lastStickerFontSizeSp: Float
        get() = prefs.getFloat("last_sticker_font_size_sp", 14f)
        set(value) { prefs.edit().putFloat("last_sticker_font_size_sp", value).apply() }

    /**
     * The default is the platform's packed ARGB int for white, so callers get a colour int even
     * before one has been saved.
     */
    var lastStickerTextColor: Int
        get() = prefs.getInt("last_sticker_text_color", android.graphics.Color.WHITE)
        set(value) { prefs.edit().putInt("last_sticker_text_color", value).apply() }

    // Floating text editor toggle
    var isFloatingTextEditorEnabled: Boolean
        get() = prefs.getBoolean("sticker_floating_text_editor", false)
        set(value) { prefs.edit().putBoolean("sticker_floating_text_editor", value).apply() }

    /**
     * Unlike the other JSON-holding keys, which default to "[]" or "{}", this one defaults to
     * empty text, so anything parsing it must handle an empty string when nothing was saved.
     */
    var menubarStylesOrderJson: String
        get() = prefs.getString("sticker_menubar_styles_order", "") ?: ""
        set(value) { prefs.edit().putString("sticker_menubar_styles_order", value).apply() }

    // Project Lock State Utility
    fun isProjectLocked(projectId: Long): Boolean {
        // The key is built from the id, so each project has its own flag; an id that was never set
        // reads as unlocked, and logout does not clear these flags.
        return prefs.getBoolean("project_locked_$projectId", false)
    }

    fun setProjectLocked(projectId: Long, locked: Boolean) {
        prefs.edit().putBoolean("project_locked_$projectId", locked).apply()
    }

    // =========================================================================
    // NETWORK SERVER API CONFIG & AUTH FIELDS
    // =========================================================================

    var serverUrl: String
        get() {
            // A stored URL on the retired host falls back to the default location
            val storedUrl = prefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_LOCATION) ?: DEFAULT_SERVER_LOCATION
            
            // The substring is matched anywhere in the stored text, path included; when it
            // matches, the default is returned but the stored value stays in the file until the
            // setter overwrites it.
            if (storedUrl.contains("legacy.app-host.example")) {
                return DEFAULT_SERVER_LOCATION
            }
            
            return storedUrl
        }
        set(value) = prefs.edit().putString(KEY_SERVER_URL, value.trim()).apply()

    /**
     * Derived on every read, so it follows serverUrl changes at once; the default location loses
     * its '#' part here, and any trailing slash is removed before callers append paths.
     */
    val apiBaseUrl: String
        get() = sanitizeServerUrl(serverUrl)

    var username: String
        get() = prefs.getString(KEY_USERNAME, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USERNAME, value).apply()

    var fullName: String
        get() = prefs.getString(KEY_FULL_NAME, "Local Guest") ?: "Local Guest"
        set(value) = prefs.edit().putString(KEY_FULL_NAME, value).apply()

    var userRole: String
        get() = prefs.getString(KEY_USER_ROLE, "USER") ?: "USER"
        set(value) = prefs.edit().putString(KEY_USER_ROLE, value).apply()

    var authToken: String
        get() = prefs.getString(KEY_AUTH_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_AUTH_TOKEN, value).apply()

    /**
     * Only the username is checked: a stored username with an empty token still counts as logged
     * in, and logout turns this false by removing the username.
     */
    val isLoggedIn: Boolean
        get() = username.isNotBlank()

    /**
     * The comparison ignores case, so "admin" and "Admin" both count; after logout the role reads
     * back as the default and this is false.
     */
    val isAdmin: Boolean
        get() = userRole.equals("ADMIN", ignoreCase = true)

    // =========================================================================
    // BIOMETRIC SETTINGS
    // =========================================================================
    var isBiometricEnrolled: Boolean
        get() = prefs.getBoolean(KEY_BIOMETRIC_ENROLLED, false)
        set(value) = prefs.edit().putBoolean(KEY_BIOMETRIC_ENROLLED, value).apply()

    /**
     * Held under its own key, apart from username, so logout leaves both this and the enrolment
     * flag in place.
     */
    var biometricUsername: String
        get() = prefs.getString(KEY_BIOMETRIC_USER, "") ?: ""
        set(value) = prefs.edit().putString(KEY_BIOMETRIC_USER, value).apply()

    /**
     * A value of 0 means no sync has been recorded; the time unit is whatever callers write.
     */
    var lastSyncTime: Long
        get() = prefs.getLong(KEY_LAST_SYNC_TIME, 0L)
        set(value) = prefs.edit().putLong(KEY_LAST_SYNC_TIME, value).apply()

    // =========================================================================
    // USER EMBLEM SETTINGS (Custom Photo vs Avatar Emoji)
    // =========================================================================
    var profilePhotoUri: String
        get() = prefs.getString("profile_photo_uri", "") ?: ""
        set(value) = prefs.edit().putString("profile_photo_uri", value).apply()

    var profileAvatar: String
        get() = prefs.getString("profile_avatar", "👨‍💼") ?: "👨‍💼"
        set(value) = prefs.edit().putString("profile_avatar", value).apply()

    /**
     * Stored as JSON array text, and the default lists six names.
     */
    var savedLocationsJson: String
        get() = prefs.getString("saved_locations", "[\"Main Facility\",\"Warehouse Section A\",\"Assembly Line 1\",\"Testing Lab\",\"Store Room\",\"Calicut Facility\"]") ?: "[\"Main Facility\",\"Warehouse Section A\",\"Assembly Line 1\",\"Testing Lab\",\"Store Room\",\"Calicut Facility\"]"
        set(value) = prefs.edit().putString("saved_locations", value).apply()

    // =========================================================================
    // LIST VIEW FILTER & PATTERN LOCK SETTINGS
    // =========================================================================
    var homeSortMode: String
        get() = prefs.getString("home_sort_mode", "DATE") ?: "DATE"
        set(value) = prefs.edit().putString("home_sort_mode", value).apply()

    var defaultPatternLock: String
        get() = prefs.getString("default_pattern_lock", "") ?: ""
        set(value) = prefs.edit().putString("default_pattern_lock", value).apply()

    var password: String
        get() = prefs.getString("user_password", "") ?: ""
        set(value) = prefs.edit().putString("user_password", value).apply()

    // =========================================================================
    // SYSTEM UPDATE VERSIONS & APK UPGRADER LINK
    // =========================================================================
    var latestAvailableVersion: String
        get() = prefs.getString("latest_available_version", "1.0.0") ?: "1.0.0"
        set(value) = prefs.edit().putString("latest_available_version", value).apply()

    var latestAvailableVersionCode: Int
        get() = prefs.getInt("latest_available_version_code", 1)
        set(value) = prefs.edit().putInt("latest_available_version_code", value).apply()

    var updateReleaseNotes: String
        get() = prefs.getString("update_release_notes", "") ?: ""
        set(value) = prefs.edit().putString("update_release_notes", value).apply()

    var updateApkUrl: String
        get() = prefs.getString("update_apk_url", "") ?: ""
        set(value) = prefs.edit().putString("update_apk_url", value).apply()

    var hasPendingUpdate: Boolean
        get() = prefs.getBoolean("has_pending_update", false)
        set(value) = prefs.edit().putBoolean("has_pending_update", value).apply()

    var isUpdateDismissed: Boolean
        get() = prefs.getBoolean("is_update_dismissed", false)
        set(value) = prefs.edit().putBoolean("is_update_dismissed", value).apply()

    // =========================================================================
    // VIEW MODE SETTINGS
    // =========================================================================
    var indexViewMode: String
        get() = prefs.getString("index_view_mode", "FULL_DETAILS") ?: "FULL_DETAILS"
        set(value) = prefs.edit().putString("index_view_mode", value).apply()

    var recentFilesViewMode: String
        get() = prefs.getString("recent_files_view_mode", "FULL_DETAILS") ?: "FULL_DETAILS"
        set(value) = prefs.edit().putString("recent_files_view_mode", value).apply()

    var todoViewMode: String
        get() = prefs.getString("todo_view_mode", "FULL_DETAILS") ?: "FULL_DETAILS"
        set(value) = prefs.edit().putString("todo_view_mode", value).apply()

    var stickerViewMode: String
        get() = prefs.getString("sticker_view_mode", "FULL_DETAILS") ?: "FULL_DETAILS"
        set(value) = prefs.edit().putString("sticker_view_mode", value).apply()

    var customAreaFoldersJson: String
        get() = prefs.getString("custom_area_folders", "[]") ?: "[]"
        set(value) { prefs.edit().putString("custom_area_folders", value).apply() }

    // Built-in style default customizations
    var presetStickerStyleOverridesJson: String
        get() = prefs.getString("preset_sticker_overrides", "{}") ?: "{}"
        set(value) { prefs.edit().putString("preset_sticker_overrides", value).apply() }

    var hiddenDefaultStickerStylesJson: String
        get() = prefs.getString("hidden_default_sticker_styles", "[]") ?: "[]"
        set(value) { prefs.edit().putString("hidden_default_sticker_styles", value).apply() }

    /**
     * Linear scan of the stored array; any parse failure is swallowed and reads as not hidden.
     */
    fun isDefaultStyleHidden(styleId: String): Boolean {
        try {
            val hiddenIds = org.json.JSONArray(hiddenDefaultStickerStylesJson)
            for (i in 0 until hiddenIds.length()) {
                if (hiddenIds.getString(i) == styleId) return true
            }
        } catch (_: Exception) {}
        return false
    }

    /**
     * Each id is added at most once, and the value is written only when something was added; if
     * the stored text is not a JSON array, the exception is printed and nothing changes.
     */
    fun hideDefaultStyle(styleId: String) {
        try {
            val hiddenIds = org.json.JSONArray(hiddenDefaultStickerStylesJson)
            var found = false
            for (i in 0 until hiddenIds.length()) {
                if (hiddenIds.getString(i) == styleId) {
                    found = true
                    break
                }
            }
            if (!found) {
                hiddenIds.put(styleId)
                hiddenDefaultStickerStylesJson = hiddenIds.toString()
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Clears both the hidden list and all overrides, so every built-in style shows again with its
     * preset values.
     */
    fun resetDefaultStyles() {
        hiddenDefaultStickerStylesJson = "[]"
        presetStickerStyleOverridesJson = "{}"
    }

    /**
     * The override for a style is replaced whole, not merged; if overrideJson is not a JSON
     * object, the constructor throws before put and the stored map is unchanged.
     */
    fun saveDefaultStyleOverride(styleId: String, overrideJson: String) {
        try {
            val overrides = org.json.JSONObject(presetStickerStyleOverridesJson)
            overrides.put(styleId, org.json.JSONObject(overrideJson))
            presetStickerStyleOverridesJson = overrides.toString()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Returns null when the style has no entry or the stored text does not parse; the object comes
     * from a fresh parse, so changing it saves nothing until it is passed back as text to
     * saveDefaultStyleOverride.
     */
    fun getDefaultStyleOverride(styleId: String): org.json.JSONObject? {
        try {
            val overrides = org.json.JSONObject(presetStickerStyleOverridesJson)
            if (overrides.has(styleId)) return overrides.getJSONObject(styleId)
        } catch (_: Exception) {}
        return null
    }

    /**
     * All four keys are removed in one editor, so they are applied together; afterwards fullName
     * reads "Local Guest" and userRole reads "USER", while server URL, PIN, password and biometric
     * settings are kept.
     */
    fun logout() {
        prefs.edit()
            .remove(KEY_USERNAME)
            .remove(KEY_FULL_NAME)
            .remove(KEY_USER_ROLE)
            .remove(KEY_AUTH_TOKEN)
            .apply()
    }

    // =========================================================================
    // CUSTOM INDEX TEMPLATE STYLES HELPERS (Edit, Delete, Add, Organize)
    // =========================================================================
    var customIndexStylesJson: String
        get() = prefs.getString("custom_index_styles", "[]") ?: "[]"
        set(value) = prefs.edit().putString("custom_index_styles", value).apply()

    /**
     * Parsed again on every access; if an element fails to parse, the items read before it are
     * still returned, so a damaged array gives a partial list rather than none.
     */
    val customIndexStyles: List<org.json.JSONObject>
        get() {
            val styles = mutableListOf<org.json.JSONObject>()
            try {
                val stored = org.json.JSONArray(customIndexStylesJson)
                for (i in 0 until stored.length()) {
                    styles.add(stored.getJSONObject(i))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return styles
        }

    /**
     * Upsert keyed on "id": the first stored item with the same id is replaced in place, keeping
     * its position, otherwise the object is appended; optString yields "" for a missing id, so an
     * id-less style replaces the first stored item that also lacks one.
     */
    fun saveCustomIndexStyle(styleObj: org.json.JSONObject) {
        try {
            val styles = org.json.JSONArray(customIndexStylesJson)
            val styleId = styleObj.optString("id", "")
            var replaced = false
            for (i in 0 until styles.length()) {
                val item = styles.getJSONObject(i)
                if (item.optString("id") == styleId) {
                    styles.put(i, styleObj)
                    replaced = true
                    break
                }
            }
            if (!replaced) {
                styles.put(styleObj)
            }
            customIndexStylesJson = styles.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the array without every item carrying that id, so duplicates are removed too; the
     * value is rewritten even when nothing matched.
     */
    fun deleteCustomIndexStyle(styleId: String) {
        try {
            val stored = org.json.JSONArray(customIndexStylesJson)
            val kept = org.json.JSONArray()
            for (i in 0 until stored.length()) {
                val item = stored.getJSONObject(i)
                if (item.optString("id") != styleId) {
                    kept.put(item)
                }
            }
            customIndexStylesJson = kept.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The stored list is replaced by exactly the given order, so any style left out of
     * newOrderedList is dropped.
     */
    fun reorderCustomIndexStyles(newOrderedList: List<org.json.JSONObject>) {
        val styles = org.json.JSONArray()
        for (item in newOrderedList) {
            styles.put(item)
        }
        customIndexStylesJson = styles.toString()
    }

    // =========================================================================
    // CUSTOM INDEX FOLDERS DYNAMIC ENGINE
    // =========================================================================
    var customIndexFoldersJson: String
        get() = prefs.getString("custom_index_folders", "[\"Main Facility\",\"Warehouse Section A\",\"Assembly Line 1\",\"Testing Lab\",\"Store Room\"]") ?: "[\"Main Facility\",\"Warehouse Section A\",\"Assembly Line 1\",\"Testing Lab\",\"Store Room\"]"
        set(value) = prefs.edit().putString("custom_index_folders", value).apply()

    // Retrieve index folders list parse safe
    fun getIndexFolders(): List<String> {
        // Entries are trimmed, and blanks and repeats are skipped keeping the first, so ["A", " A
        // ", ""] reads as ["A"]; a parse failure appends a fixed list of four names, and an empty
        // result becomes "Main Facility", so the returned list is never empty.
        val folders = mutableListOf<String>()
        try {
            val stored = org.json.JSONArray(customIndexFoldersJson)
            for (i in 0 until stored.length()) {
                val f = stored.getString(i).trim()
                if (f.isNotEmpty() && !folders.contains(f)) {
                    folders.add(f)
                }
            }
        } catch (_: Exception) {
            // Soft fallback
            folders.addAll(listOf("Main Facility", "Warehouse Section A", "Assembly Line 1", "Store Room"))
        }
        if (folders.isEmpty()) folders.add("Main Facility")
        return folders
    }

    fun addIndexFolder(folderName: String) {
        // The check runs against the cleaned list, and the write stores that cleaned list, so
        // reading's trimming and de-duplication are saved as well.
        val folders = getIndexFolders()
        val clean = folderName.trim()
        if (clean.isNotEmpty() && !folders.contains(clean)) {
            val updated = folders.toMutableList()
            updated.add(clean)
            customIndexFoldersJson = org.json.JSONArray(updated).toString()
        }
    }

    fun renameIndexFolder(oldName: String, newName: String) {
        val folders = getIndexFolders().toMutableList()
        // oldName must match a cleaned entry exactly, since it is not trimmed here; if it is
        // missing or newName is blank, nothing is written.
        val index = folders.indexOf(oldName)
        if (index != -1 && newName.isNotBlank()) {
            folders[index] = newName.trim()
            customIndexFoldersJson = org.json.JSONArray(folders).toString()
        }
    }

    fun deleteIndexFolder(folderName: String) {
        val folders = getIndexFolders().toMutableList()
        // Removes only the first exact match, and the list is written back even when nothing
        // matched; deleting the last folder stores an empty array, which getIndexFolders then
        // reads as "Main Facility".
        folders.remove(folderName)
        customIndexFoldersJson = org.json.JSONArray(folders).toString()
    }
}
