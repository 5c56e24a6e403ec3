// Replaces the Kotlin Android Extensions synthetic view properties of layout activity_customer (the
// compiler plugin is gone from current Kotlin): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_customer

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.elnolin.org.R

val Activity.customer_edit_button: View get() = findViewById<View>(R.id.customer_edit_button)!!
val Activity.customer_edit_phone_text: TextView get() = findViewById<TextView>(R.id.customer_edit_phone_text)!!
val Activity.customer_edit_text2: TextView get() = findViewById<TextView>(R.id.customer_edit_text2)!!
val Activity.customer_edit_call_button: View get() = findViewById<View>(R.id.customer_edit_call_button)!!
val Activity.customer_edit_phone: TextView get() = findViewById<TextView>(R.id.customer_edit_phone)!!
