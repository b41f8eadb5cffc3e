package com.cylavik.im.utils;

import androidx.core.content.FileProvider;

/**
 * The IM SDK's file provider (authority "${applicationId}.fileProvider", paths in xml/file_paths): shares the
 * camera's output file with the camera app (CameraTransform). A subclass of its own, so it does not clash with
 * the app's provider.
 */
public class CustomFileProvider extends FileProvider {
}
