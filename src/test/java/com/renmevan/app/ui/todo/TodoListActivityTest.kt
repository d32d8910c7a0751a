/*
 * These Robolectric tests drive the to-do screen the way a user would, through the add dialog, the
 * row checkbox, the delete button, the filter chips and the view-mode picker. They then check the
 * result in three places: the Room table read through the DAO, the shadow AlarmManager's scheduled
 * alarms, and the notifications that get posted. Each test gets fresh properties: the app, its
 * to-do DAO, the shadowed alarm service and one activity that has already been set up. Room writes
 * and list updates arrive later, so the checks go through waitUntil, which idles the main looper
 * and polls until a condition holds.
 */
package com.renmevan.app.ui.todo

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.TodoEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TodoListActivityTest {
    /**
     * The cast to RenmeVanApp needs the runner to build the app's own application class, whose
     * database the tests read directly.
     */
    private val app = RuntimeEnvironment.getApplication() as RenmeVanApp
    private val dao = app.database.todoDao()
    /**
     * The shadow exposes scheduledAlarms and fireAlarm, so tests can see and trigger whatever the
     * screen schedules without real time passing.
     */
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * Built as a property so each test starts with the screen already through setup(), meaning
     * created, started and resumed.
     */
    private val activity = Robolectric.buildActivity(TodoListActivity::class.java).setup().get()

    /**
     * Blocks the test thread for the flow's first emission, giving a snapshot of the table as it
     * stands now.
     */
    private fun todos() = runBlocking { dao.getAllTodos().first() }

    /** Drains the main looper until Room's background work has reached the screen. */
    private fun waitUntil(check: () -> Boolean) {
        // The loop runs at most 200 rounds with a 10 ms sleep each, so it waits roughly two
        // seconds plus idling time before it fails.
        repeat(200) {
            // Idling runs the work already posted to the main thread, such as list diffs reaching
            // the adapter, and the sleep lets background threads move on between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        // Reached only when none of the 200 checks passed.
        throw AssertionError("condition not reached")
    }

    /**
     * Only the title, the alarm switch and the priority chip vary between calls; the description,
     * bold and green colour are the same for every task, and the priority defaults to the high
     * chip.
     */
    private fun addTask(title: String, alarm: Boolean = false, chipId: Int = R.id.chipPriorityHigh) {
        activity.findViewById<View>(R.id.fabAddTodo)!!.performClick()
        // Relies on the FAB click having shown the add dialog synchronously, so that it is the
        // most recent dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.etTodoTitle)!!.setText(title)
        dialog.findViewById<TextInputEditText>(R.id.etTodoDesc)!!.setText("check the shelf")
        dialog.findViewById<Chip>(chipId)!!.isChecked = true
        dialog.findViewById<Chip>(R.id.chipTodoBold)!!.isChecked = true
        dialog.findViewById<Chip>(R.id.chipTodoColorGreen)!!.isChecked = true
        dialog.findViewById<SwitchMaterial>(R.id.switchAlarm)!!.isChecked = alarm
        // The positive button submits the dialog, but the save may finish later, so each caller
        // waits for its effects.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun rows() = activity.findViewById<RecyclerView>(R.id.rvTodos)!!

    @Test
    fun addTaskSavesItsStyleAndSchedulesItsAlarm() {
        // Taken before the add so the stored due date can be shown to lie after the test's start.
        val before = System.currentTimeMillis()
        addTask("Order bolts", alarm = true)
        // Waits for both the row and the alarm, because they can arrive in either order.
        waitUntil { rows().adapter!!.itemCount == 1 && alarms.scheduledAlarms.size == 1 }
        val todo = todos().single()
        // All four stored strings are compared as one list, so a failure shows them side by side.
        assertEquals(listOf("Order bolts", "check the shelf", "HIGH", "#059669"), listOf(todo.title, todo.description, todo.priority, todo.colorHex))
        assertTrue(todo.isBold && todo.hasAlarm && todo.dueDateEpochMs > before)
        // The alarm must fire at exactly the stored due date.
        assertEquals(todo.dueDateEpochMs, alarms.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun emptyTitleIsRefused() {
        // The title holds only spaces, and the test expects it to count as empty and not be saved.
        addTask("   ")
        // No condition can signal that nothing happened, so the test idles once and sleeps 100 ms
        // to give any stray insert time to land before it checks that the table is empty.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
        assertEquals(0, todos().size)
    }

    @Test
    fun completingCancelsTheAlarmAndDeleteRemovesTheTask() {
        addTask("Oil the press", alarm = true)
        waitUntil { rows().adapter!!.itemCount == 1 && alarms.scheduledAlarms.size == 1 }
        // Ticks the checkbox of the only row.
        rows().getChildAt(0).findViewById<CheckBox>(R.id.cbTodo)!!.performClick()
        // Completing must both set the completed flag and cancel the task's alarm.
        waitUntil { todos().single().isCompleted && alarms.scheduledAlarms.isEmpty() }

        addTask("Sweep", alarm = true)
        // Two rows but one alarm, the new task's, since the completed task's alarm was cancelled.
        waitUntil { rows().adapter!!.itemCount == 2 && alarms.scheduledAlarms.size == 1 }
        // Active tasks are listed before completed ones.
        rows().getChildAt(0).findViewById<View>(R.id.btnDeleteTodo)!!.performClick()
        // The deleted row was the active "Sweep", so only the completed task remains and its alarm
        // goes too, leaving no alarms at all.
        waitUntil { todos().map { it.title } == listOf("Oil the press") && alarms.scheduledAlarms.isEmpty() }
    }

    @Test
    fun filterChipsAndTheKeptViewMode() {
        // Inserts straight through the DAO, skipping the dialog, so there is one completed and one
        // open task and neither has an alarm.
        runBlocking {
            dao.insertTodo(TodoEntity(title = "Done", isCompleted = true))
            dao.insertTodo(TodoEntity(title = "Open"))
        }
        waitUntil { rows().adapter!!.itemCount == 2 }
        activity.findViewById<Chip>(R.id.chipFilterCompleted)!!.performClick()
        // With the completed filter only "Done" stays listed.
        waitUntil { rows().adapter!!.itemCount == 1 }
        // currentList is the list the adapter last received.
        assertEquals("Done", (rows().adapter as TodoAdapter).currentList.single().title)
        activity.findViewById<Chip>(R.id.chipFilterActive)!!.performClick()
        // Compares titles rather than the count, because the count is 1 both before and after the
        // switch to the active filter.
        waitUntil { (rows().adapter as TodoAdapter).currentList.map { it.title } == listOf("Open") }

        // Opens the view-mode picker; the next line picks position 2, and a two-column grid is
        // expected.
        activity.findViewById<View>(R.id.btnViewModeTodo)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2) // Box Type
        // The grid's two spans are the visible sign that the mode was applied.
        assertEquals(2, (rows().layoutManager as GridLayoutManager).spanCount)
        // A second activity built from scratch must come up in the same two-column mode, so the
        // choice has to be stored outside the first activity.
        val again = Robolectric.buildActivity(TodoListActivity::class.java).setup().get()
        assertEquals(2, (again.findViewById<RecyclerView>(R.id.rvTodos)!!.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun firedAlarmShowsTheTaskTitle() {
        addTask("Call supplier", alarm = true)
        // Only the alarm matters here, so the test does not wait for the list row.
        waitUntil { alarms.scheduledAlarms.size == 1 }
        // Fires the one scheduled alarm as if its time had come.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Idling lets whatever handles the fired alarm run and post its notification.
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = notifications.allNotifications.single()
        assertEquals("Call supplier", shadowOf(posted).contentTitle)
        assertEquals("todo_reminders", posted.channelId)
        assertTrue(notifications.notificationChannels.any { it.id == "todo_reminders" })
    }
}
