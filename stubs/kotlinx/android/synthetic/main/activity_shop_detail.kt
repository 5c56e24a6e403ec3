// Replaces the Kotlin Android Extensions synthetic view properties of layout activity_shop_detail (the
// compiler plugin is gone from current Kotlin): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_shop_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import com.elnolin.org.R

val Activity.logo: ImageView get() = findViewById<ImageView>(R.id.logo)!!
val Activity.name: TextView get() = findViewById<TextView>(R.id.name)!!
val Activity.time: TextView get() = findViewById<TextView>(R.id.time)!!
val Activity.shop_desc: TextView get() = findViewById<TextView>(R.id.shop_desc)!!
val Activity.banner: ImageView get() = findViewById<ImageView>(R.id.banner)!!
val Activity.shop_detail_reserve: View get() = findViewById<View>(R.id.shop_detail_reserve)!!
val Activity.shop_go: ImageView get() = findViewById<ImageView>(R.id.shop_go)!!
val Activity.shop_ar: View get() = findViewById<View>(R.id.shop_ar)!!
val Activity.scrollView: ScrollView get() = findViewById<ScrollView>(R.id.scrollView)!!
val Activity.shop_detail_line: View get() = findViewById<View>(R.id.shop_detail_line)!!
val Activity.shop_detail_list: ListView get() = findViewById<ListView>(R.id.shop_detail_list)!!
