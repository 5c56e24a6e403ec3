// Replaces the Kotlin Android Extensions synthetic view properties of layout activity_ranking (the
// compiler plugin is gone from current Kotlin): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_ranking

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.flyco.tablayout.CommonTabLayout
import com.elnolin.org.R

val Activity.appBarLayout: View get() = findViewById<View>(R.id.appBarLayout)!!
val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
val Activity.commonTabLayout: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.commonTabLayout)!!
val Activity.userHead: ImageView get() = findViewById<ImageView>(R.id.userHead)!!
