/*
 * Drives a parking screen with a title bar, four shortcut tiles, a grid of hard-coded plate
 * entries and a row of nine text slots that are edited through a CarNumberChooseWindow. initView
 * runs once from firstInitViews and collects the slots into listText. It then calls getCarNum,
 * which fills the grid and builds the chooser, and a queued runnable later builds the chooser
 * again. Every slot, tile and the add button report to onClick, which highlights the tapped slot,
 * opens the chooser at that slot, starts EmptyActivity, or reads the chooser's result. listText,
 * defaultPosition and carNumberChooseWindow are the state that the chooser and onClick share.
 */
package com.elnolin.org.main.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elnolin.org.EmptyActivity
import com.elnolin.org.R
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.gridview.BaseGridView
import com.elnolin.org.base.fragment.BaseFragment
import com.elnolin.org.park.adapter.AddcarAdapter
import com.elnolin.org.park.dialog.CarNumberChooseWindow
import com.elnolin.org.park.model.AddcarModel
import java.util.Arrays

/**
 * Acts as the click listener for its own views, so onClick tells them apart by comparing the
 * clicked view by reference with findViewById results.
 */
class ParkFragment : BaseFragment(R.layout.activity_park_fragemn), View.OnClickListener {
    /**
     * Set during initView by getCarNum and replaced once by the posted runnable; onClick relies on
     * it being non-null through !!.
     */
    var carNumberChooseWindow: CarNumberChooseWindow? = null
    /**
     * Holds the nine slot TextViews in the order addcar_text_1 to addcar_text_9, so index i is
     * slot i+1; the same list object is handed to the chooser, and onClick and setText use its
     * indices to pick the highlighted slot.
     */
    var listText: ArrayList<TextView> = ArrayList()
    /**
     * Adapter for the grid of hard-coded entries built in getCarNum.
     */
    var addcarAdapter: AddcarAdapter? = null
    /**
     * An eight-entry fixed-size list from Arrays.asList, passed unchanged to every
     * CarNumberChooseWindow built here; set works on it, but add or remove would throw.
     */
    var defaultPosition = Arrays.asList(2, 0, -1, -1, -1, -1, -1, -1)

    /**
     * Delegates all one-time view setup to initView; the visibility and teardown hooks below are
     * left empty.
     */
    override fun firstInitViews(view: View) {
        initView()
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun DetoryViewAndThing() {
    }

    /**
     * Must run after the layout is inflated, since every lookup goes through requireView(), which
     * throws when the fragment has no view; listText is filled before getCarNum so the chooser
     * built there receives all nine slots.
     */
    fun initView() {
        initTitleView()
        titleLayout.setOnlyTitle("")
        titleLayout.setBackground(R.color.white)
        StatusBarUtil.darkMode(activity)
        StatusBarUtil.setPaddingSmart(baseContext,titleLayout)
        StatusBarUtil.darkMode(activity)
        // The right-hand title button only shows a "feature not yet open" toast.
        titleLayout.initRightButton1("停车须知",0, View.OnClickListener {
            showToast("功能暂未开放")
        })

        // The four tiles and the add button share this fragment as their listener, and onClick
        // routes them by identity.
        val addcar_button1 = requireView().findViewById(R.id.addcar_button1) as LinearLayout
        addcar_button1.setOnClickListener(this)
        val addcar_button2 = requireView().findViewById(R.id.addcar_button2) as LinearLayout
        addcar_button2.setOnClickListener(this)
        val addcar_button3 = requireView().findViewById(R.id.addcar_button3) as LinearLayout
        addcar_button3.setOnClickListener(this)
        val addcar_button4 = requireView().findViewById(R.id.addcar_button4) as LinearLayout
        addcar_button4.setOnClickListener(this)
        val park_add_button = requireView().findViewById(R.id.park_add_button) as Button
        park_add_button.setOnClickListener(this)

        // The order of these adds fixes the index mapping used by setText, the chooser and the
        // highlight loop in onClick.
        listText.add(requireView().findViewById(R.id.addcar_text_1) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_2) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_3) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_4) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_5) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_6) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_7) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_8) as TextView)
        listText.add(requireView().findViewById(R.id.addcar_text_9) as TextView)

        // Slot 9 is registered too, but onClick handles it in its own branch rather than in the
        // highlight loop.
        requireView().findViewById<TextView>(R.id.addcar_text_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_4).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_5).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_6).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_7).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_8).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addcar_text_9).setOnClickListener(this)
        // getCarNum also builds the first chooser from the listText filled just above.
        getCarNum()
        val addcar_lunear = requireView().findViewById(R.id.addcar_lunear) as LinearLayout
        // The runnable runs later on the UI thread, after initView returns, and replaces the
        // chooser from getCarNum with a new one over the same slots and defaultPosition; clicks
        // handled after that use this instance.
        addcar_lunear.post {
            carNumberChooseWindow = CarNumberChooseWindow(activity, requireView().findViewById(R.id.addcar_lunear), listText, defaultPosition)
        }


        // An empty eighth slot is hidden in favour of the ninth one
        requireView().findViewById<TextView>(R.id.addcar_text_8).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            // The watcher is attached after getCarNum has already cleared slot 8, so that first
            // clear toggles nothing; the layout's own visibility holds until the next edit of slot
            // 8.
            override fun afterTextChanged(arg0: Editable) {
                // Only an exactly empty string switches to slot 9; text that is not empty but for
                // which checkNotEmpty is false changes neither view.
                if ("".equals(arg0.toString())) {
                    requireView().findViewById<TextView>(R.id.addcar_text_8).setVisibility(View.GONE)
                    requireView().findViewById<TextView>(R.id.addcar_text_9).setVisibility(View.VISIBLE)
                }else if(CcStringUtil.checkNotEmpty(arg0.toString())){
                    requireView().findViewById<TextView>(R.id.addcar_text_8).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.addcar_text_9).setVisibility(View.GONE)
                }

            }
        })
    }


    /**
     * Fills the grid from six hard-coded AddcarModel entries, clears slots 3 to 8 and builds the
     * chooser; slots 1, 2 and 9 keep whatever text the layout gave them.
     */
    fun getCarNum() {
        val carNumbers = ArrayList<AddcarModel>()
        // All six entries share setmId(100), isPrimary 1, status 1 and a null plateColor; only id,
        // carNumber and the two times differ.
        val addcarModels = AddcarModel()
        addcarModels.id = 429
        addcarModels.setmId(100)
        addcarModels.carNumber = "青AECMOED"
        addcarModels.plateColor = null
        addcarModels.isPrimary = 1
        addcarModels.status = 1
        addcarModels.createTime = 1517380088000.toInt()
        addcarModels.updateTime = 1517380088000.toInt()

        val addcarModels1 = AddcarModel()
        addcarModels1.id = 432
        addcarModels1.setmId(100)
        addcarModels1.carNumber = "青A443333"
        addcarModels1.plateColor = null
        addcarModels1.isPrimary = 1
        addcarModels1.status = 1
        addcarModels1.createTime = 1517381917000.toInt()
        addcarModels1.updateTime = 1517381917000.toInt()

        val addcarModels2 = AddcarModel()
        addcarModels2.id = 433
        addcarModels2.setmId(100)
        addcarModels2.carNumber = "青ACBBB2"
        addcarModels2.plateColor = null
        addcarModels2.isPrimary = 1
        addcarModels2.status = 1
        addcarModels2.createTime = 1517381931000.toInt()
        addcarModels2.updateTime = 1517381931000.toInt()

        val addcarModels3 = AddcarModel()
        addcarModels3.id = 434
        addcarModels3.setmId(100)
        addcarModels3.carNumber = "青A3CBB7"
        addcarModels3.plateColor = null
        addcarModels3.isPrimary = 1
        addcarModels3.status = 1
        addcarModels3.createTime = 1517382011000.toInt()
        addcarModels3.updateTime = 1517382011000.toInt()

        val addcarModels4 = AddcarModel()
        addcarModels4.id = 435
        addcarModels4.setmId(100)
        addcarModels4.carNumber = "青AFFGFG"
        addcarModels4.plateColor = null
        addcarModels4.isPrimary = 1
        addcarModels4.status = 1
        addcarModels4.createTime = 1517385955000.toInt()
        addcarModels4.updateTime = 1517385955000.toInt()

        val addcarModels5 = AddcarModel()
        addcarModels5.id = 436
        addcarModels5.setmId(100)
        addcarModels5.carNumber = "青ACCCCCC"
        addcarModels5.plateColor = null
        addcarModels5.isPrimary = 1
        addcarModels5.status = 1
        addcarModels5.createTime = 1517387164000.toInt()
        addcarModels5.updateTime = 1517387164000.toInt()

        carNumbers.add(addcarModels)
        carNumbers.add(addcarModels1)
        carNumbers.add(addcarModels2)
        carNumbers.add(addcarModels3)
        carNumbers.add(addcarModels4)
        carNumbers.add(addcarModels5)
        addcarAdapter = AddcarAdapter(getActivity(), carNumbers)

        val addcar_listview = requireView().findViewById(R.id.addcar_listview) as BaseGridView
        addcar_listview.adapter = addcarAdapter

        requireView().findViewById<TextView>(R.id.addcar_text_3).text = ""
        requireView().findViewById<TextView>(R.id.addcar_text_4).text = ""
        requireView().findViewById<TextView>(R.id.addcar_text_5).text = ""
        requireView().findViewById<TextView>(R.id.addcar_text_6).text = ""
        requireView().findViewById<TextView>(R.id.addcar_text_7).text = ""
        requireView().findViewById<TextView>(R.id.addcar_text_8).text = ""

        // Receives the live listText, so the chooser works on the same TextViews that the fragment
        // highlights.
        carNumberChooseWindow = CarNumberChooseWindow(activity, requireView().findViewById<LinearLayout>(R.id.addcar_lunear), listText, defaultPosition)

    }

    /**
     * Each branch calls findViewById again for the comparison, so identity only matches views of
     * the current requireView().
     */
    override fun onClick(v: View) {

        // Slots 1 to 8 share this path; slot 9 falls through to its own branch below.
        if (v === requireView().findViewById<View>(R.id.addcar_text_1) || v === requireView().findViewById<View>(R.id.addcar_text_2)
            || v === requireView().findViewById<View>(R.id.addcar_text_3) || v === requireView().findViewById<View>(R.id.addcar_text_4)
            || v === requireView().findViewById<View>(R.id.addcar_text_5) || v === requireView().findViewById<View>(R.id.addcar_text_6)
            || v === requireView().findViewById<View>(R.id.addcar_text_7) || v === requireView().findViewById<View>(R.id.addcar_text_8)
        ) {

            // Only the tapped slot gets round_button10 and every other slot in listText gets
            // round_button9, the same rule setText applies by index.
            for (i in listText.indices) {
                if (listText.get(i) === v) {
                    listText.get(i).setBackgroundResource(R.drawable.round_button10)
                } else {
                    listText.get(i).setBackgroundResource(R.drawable.round_button9)
                }
            }

            // Each slot's tag must parse as an Int; for example, a tag of "3" opens the chooser at
            // position 3, a missing tag throws on toString(), and a non-numeric tag throws
            // NumberFormatException.
            carNumberChooseWindow!!.showPopupWindow(requireView().findViewById(R.id.addcar_lunear), v.getTag().toString().toInt())

        } else if (v === requireView().findViewById<View>(R.id.addcar_text_9)) {
            // Tapping slot 9 reveals slot 8 in its place and opens the chooser at position 7,
            // which is slot 8's index in listText.
            requireView().findViewById<TextView>(R.id.addcar_text_8).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.addcar_text_9).setVisibility(View.GONE)
            carNumberChooseWindow!!.showPopupWindow(requireView().findViewById<LinearLayout>(R.id.addcar_lunear), 7)
        } else if (v === requireView().findViewById<View>(R.id.addcar_button1)) {
            // Each tile opens EmptyActivity with a single empty_title extra whose value differs
            // per tile.
            startActivity(Intent(baseContext,EmptyActivity::class.java)
                .putExtra("empty_title","反向寻车"))
        } else if (v === requireView().findViewById<View>(R.id.addcar_button2)) {
            startActivity(Intent(baseContext,EmptyActivity::class.java)
                .putExtra("empty_title","停车记录"))
        } else if (v === requireView().findViewById<View>(R.id.addcar_button3)) {
            startActivity(Intent(baseContext,EmptyActivity::class.java)
                .putExtra("empty_title","删除车牌"))
        } else if (v === requireView().findViewById<View>(R.id.addcar_button4)) {
            startActivity(Intent(baseContext,EmptyActivity::class.java)
                .putExtra("empty_title","停车场地图"))
        } else if (v === requireView().findViewById<View>(R.id.park_add_button)) {

            // Joins the chooser's result in order; for example, eight entries whose first seven
            // are non-empty and whose last is "" pass the check and join into the first seven
            // concatenated.
            val carNumbers = carNumberChooseWindow!!.getResult()
            var carNumber = ""
            var  i = 0
            // Every slot but the last one must be filled in
            for (tempString in carNumbers){
                // i counts the entries already seen, so only the final entry at index size - 1
                // escapes this check; an empty result skips the loop and leaves carNumber empty.
                if (i < carNumbers.size - 1 && !CcStringUtil.checkNotEmpty(tempString)) {
                    showToast("请输入完整车牌号！")
                    return
                }
                carNumber+=tempString
                i++
            }
            // Even a complete entry only shows the "feature not yet open" toast; nothing is saved
            // or added to the grid.
            if(CcStringUtil.checkNotEmpty(carNumber)){
                showToast("功能暂未开放")
            }

        }
    }

    /**
     * Highlights the slot at index num with round_button10 and resets the rest; a num outside 0 to
     * 8 leaves every slot on round_button9.
     */
    fun setText(num: Int) {
        for (i in listText.indices) {
            if (i == num) {
                listText.get(i).setBackgroundResource(R.drawable.round_button10)
            } else {
                listText.get(i).setBackgroundResource(R.drawable.round_button9)
            }
        }
    }
}
