// Replaces the Kotlin Android Extensions synthetic view properties of layout activity_new_login (the
// compiler plugin is gone from current Kotlin): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_new_login

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.elnolin.org.R

val Activity.new_login_button_go: View get() = findViewById<View>(R.id.new_login_button_go)!!
val Activity.new_login_phone: TextView get() = findViewById<TextView>(R.id.new_login_phone)!!
