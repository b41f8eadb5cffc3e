/*
 * Subclasses the AndroidX FileProvider unchanged, giving it a distinct class name.
 */
package com.cylavik.chehaomai.andr

import androidx.core.content.FileProvider

class CHMFileProvider : FileProvider()
