/*
 * Passes a file through the RxJava stream only when its name exactly equals fileName, case
 * included.
 */
package com.garviria.ejc.ui.activity

import android.net.Uri

import io.reactivex.functions.Predicate

import java.io.File

class SchemeFilterFileFilter(private val activity: SchemeFilterActivity, private val fileName: String, private val uri: Uri, private val title: String) : Predicate<File> {
    override fun test(t: File) = t.name == fileName

}
