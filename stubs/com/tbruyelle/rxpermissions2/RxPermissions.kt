// Replacement for the rxpermissions2 library, which no registry here serves: request() asks the
// system for the permissions through a headless fragment of the activity and emits once whether all
// of them were granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /**
     * This stub adds the request fragment and asks at once, when request() is called, whereas the
     * rxpermissions2 library waits until the returned Observable is subscribed.
     */
    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            return Observable.just(true)
        }
        val fragment = RequestFragment()
        fragment.permissions = arrayOf(*permissions)
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment.result
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        val result: PublishSubject<Boolean> = PublishSubject.create()

        private val launcher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                result.onNext(it.isNotEmpty() && it.values.all { granted -> granted })
                result.onComplete()
                parentFragmentManager.beginTransaction().remove(this).commit()
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(permissions)
        }
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}
