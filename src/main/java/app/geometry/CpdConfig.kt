package app.geometry

/**
 * The code type of a rectified QR code result (ScanResult.QrcodeRectifyBean.resultMaType).
 */
class CpdConfig
