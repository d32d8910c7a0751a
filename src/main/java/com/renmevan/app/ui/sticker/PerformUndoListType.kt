/*
 * This TypeToken subclass lets Gson read JSON into a typed List<StickerItem>.
 */
package com.renmevan.app.ui.sticker

import com.google.gson.reflect.TypeToken
import com.renmevan.app.data.models.StickerItem

class PerformUndoListType : TypeToken<List<StickerItem>>()
