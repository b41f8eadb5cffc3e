/*
 * Holds the argument key used to pass the scene ID.
 */
@file:JvmName("CarSelectFragmentKt")

package com.cylavik.live.activity

const val KEY_SCENE_ID = "scene_id"
