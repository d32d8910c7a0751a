package com.renmevan.app.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.renmevan.app.R
import com.renmevan.app.ui.todo.TodoListActivity

/**
 * To-do reminders: one AlarmManager alarm per task, keyed by the task's row id. When it fires,
 * [TodoAlarmReceiver] posts a notification with the task's title on the "todo_reminders" channel.
 */
object NotificationHelper {
    private const val CHANNEL_ID = "todo_reminders"
    private const val EXTRA_ID = "todo_id"
    private const val EXTRA_TITLE = "todo_title"

    fun scheduleTodoAlarm(context: Context, id: Long, title: String, atMs: Long) {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        val pending = alarmIntent(context, id, title)
        // Without the exact-alarm grant (Android 12+), the alarm is still set, only inexactly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMs, pending)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMs, pending)
        }
    }

    fun cancelTodoAlarm(context: Context, id: Long) {
        context.getSystemService(AlarmManager::class.java).cancel(alarmIntent(context, id, null))
    }

    // The extras take no part in matching, so cancel finds the alarm by its request code alone.
    private fun alarmIntent(context: Context, id: Long, title: String?): PendingIntent {
        val intent = Intent(context, TodoAlarmReceiver::class.java)
            .putExtra(EXTRA_ID, id)
            .putExtra(EXTRA_TITLE, title)
        return PendingIntent.getBroadcast(
            context, id.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun showTodoNotification(context: Context, id: Long, title: String) {
        val manager = context.getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "To-do Reminders", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val open = PendingIntent.getActivity(
            context, id.toInt(), Intent(context, TodoListActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_todo_checklist)
            .setContentTitle(title)
            .setContentText("To-do reminder")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        manager.notify(id.toInt(), notification)
    }

    class TodoAlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showTodoNotification(
                context,
                intent.getLongExtra(EXTRA_ID, 0L),
                intent.getStringExtra(EXTRA_TITLE) ?: "To-do reminder"
            )
        }
    }
}
