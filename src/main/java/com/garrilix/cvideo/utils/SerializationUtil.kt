/*
 * Turns a Serializable object into text. Java object serialization writes it into an in-memory
 * byte buffer, and the standard Base64 encoder, which pads and adds no line breaks, converts those
 * bytes to a string.
 */
package com.garrilix.cvideo.utils

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Base64

// 序列化对象并转为Base64字符串
fun Serializable.serializeToBase64(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
    objectOutputStream.writeObject(this)
    val serializedData = byteArrayOutputStream.toByteArray()
    val base64String = Base64.getEncoder().encodeToString(serializedData)
    byteArrayOutputStream.close()
    return base64String
}
