/*
 * Defines a fixed set of three kinds a search item can take.
 */
package com.renmevan.app.ui.home

enum class SearchItemType { INDEX, STICKER, TODO }
