package com.belravel.wallet.core.data.code

/** The code formats the wallet backend issues, named as ZXing's BarcodeFormat names them. */
enum class CodeFormatType {
    QR_CODE, PDF_417, CODE_128, AZTEC
}
