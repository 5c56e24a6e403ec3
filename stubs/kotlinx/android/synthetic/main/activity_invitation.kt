// Replaces the Kotlin Android Extensions synthetic view properties of layout activity_invitation (the
// compiler plugin is gone from current Kotlin): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_invitation

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.elnolin.org.R

val Activity.tool_bar: View get() = findViewById<View>(R.id.tool_bar)!!
val Activity.invitation_back: View get() = findViewById<View>(R.id.invitation_back)!!
val Activity.invitation_text: View get() = findViewById<View>(R.id.invitation_text)!!
val Activity.inivitation_copy: View get() = findViewById<View>(R.id.inivitation_copy)!!
val Activity.invitation_share_wx: View get() = findViewById<View>(R.id.invitation_share_wx)!!
val Activity.invitation_share_qq: View get() = findViewById<View>(R.id.invitation_share_qq)!!
val Activity.invitation_share_wxc: View get() = findViewById<View>(R.id.invitation_share_wxc)!!
val Activity.check_invate_code_text: TextView get() = findViewById<TextView>(R.id.check_invate_code_text)!!
