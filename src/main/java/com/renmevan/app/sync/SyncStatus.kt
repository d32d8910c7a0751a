/*
 * States that SyncManager publishes through its status flow.
 */
package com.renmevan.app.sync

enum class SyncStatus {
    OFFLINE,
    ONLINE_SYNCED,
    SYNCING,
    ERROR
}
