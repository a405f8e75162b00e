@file:JvmName("PaymentAnalytics")

package ru.telralor.uivm.pay

import app.feedback.EventReporter

// Kotlin extension form of PaymentAnalyticsKt.logPaySuccess.
fun EventReporter.logPaySuccess(paySuccessData: PaySuccessData) = PaymentAnalyticsKt.logPaySuccess(this, paySuccessData)
