package com.renmevan.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.renmevan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflatesOnTheLinkedLayouts() {
        val names = R.layout::class.java.fields.map { f ->
            f.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
        }
        assertEquals(40, names.size)
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SmartRenmeVan))
        for (name in names) {
            val binding = Class.forName("com.renmevan.app.databinding.$name")
                .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(name, binding.root)
        }
    }
}
