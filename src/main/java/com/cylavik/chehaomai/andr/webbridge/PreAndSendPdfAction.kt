/*
 * Reuses PreviewPdfAction under the name preAndSendPdf, reporting type 2.
 */
package com.cylavik.chehaomai.andr.webbridge

class PreAndSendPdfAction : PreviewPdfAction() {
    override fun getActionName(): String {
        return "preAndSendPdf"
    }

    override fun getType(): Int = 2
}
