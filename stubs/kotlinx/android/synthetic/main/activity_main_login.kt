// Replaces the Kotlin Android Extensions synthetic view properties of layout activity_main_login (the
// compiler plugin is gone from current Kotlin): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_main_login

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.elnolin.org.R

val Activity.back_close: View get() = findViewById<View>(R.id.back_close)!!
val Activity.agrent: View get() = findViewById<View>(R.id.agrent)!!
val Activity.sendCode: TextView get() = findViewById<TextView>(R.id.sendCode)!!
val Activity.userLoginBodyLinearLayout: View get() = findViewById<View>(R.id.userLoginBodyLinearLayout)!!
val Activity.login_bg_all: View get() = findViewById<View>(R.id.login_bg_all)!!
val Activity.login_down: View get() = findViewById<View>(R.id.login_down)!!
val Activity.login_up: View get() = findViewById<View>(R.id.login_up)!!
val Activity.userNames: TextView get() = findViewById<TextView>(R.id.userNames)!!
val Activity.user_val: TextView get() = findViewById<TextView>(R.id.user_val)!!
