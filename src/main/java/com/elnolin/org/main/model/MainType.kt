/*
 * Lists item kinds, each with a numeric code, and pairs certain codes with a model class.
 */
package com.elnolin.org.main.model

enum class MainType private constructor(var type: Int) {
    type_myself(0),
    type_wifi(101),
    type_weather(102),
    type_banner(91),
    type_point(3),
    type_walk(5),
    type_achievenment(6),
    type_task(7),
    type_ranking(8),
    type_sign(10),
    type_park(11),
    type_event(12),
    type_collection(13),
    type_coupon(16);

    var cls: Class<*>? = null

    // Model class for each type code; types without a model stay null
    init {
        // Runs once for each constant after its type is set. Codes 0, 101, 102 and 91 have no
        // branch, so those four constants keep cls null, while type_point (3) gets MainPointModel.
        cls = when (type) {
            3 -> MainPointModel::class.java
            5 -> MainWalkModel::class.java
            6 -> MainAchiModel::class.java
            7 -> MainTaskModel::class.java
            8 -> MainRankModel::class.java
            10 -> MainSignModel::class.java
            11 -> MainParkModel::class.java
            12 -> MainEventModel::class.java
            13 -> MainColectModel::class.java
            16 -> MainCouponModel::class.java
            else -> null
        }
    }
}
