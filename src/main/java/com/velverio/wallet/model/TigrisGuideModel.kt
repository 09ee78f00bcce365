package com.velverio.wallet.model

/**
 * Tigris列表Model
 */
class TigrisGuideModel(var title: String, var content: String, var rate: String, var imgResId: Int)
