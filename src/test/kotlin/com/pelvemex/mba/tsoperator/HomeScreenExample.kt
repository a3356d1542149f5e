package com.pelvemex.mba.tsoperator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvemex.mba.tsoperator.activity.HomeActivity
import com.pelvemex.mba.tsoperator.pojo.login.Body
import com.pelvemex.mba.tsoperator.pojo.login.Customer
import com.pelvemex.mba.tsoperator.pojo.login.LoginModel
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not part of the test run: starts the app in its host against the running booking server
 * (README), prints what the first screen shows and writes it to target/home-screen.png.
 * -Dlogin.token=<a customer's token> starts it signed in, as a stored login would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenExample {

    @Test
    fun showHomeScreen() {
        System.getProperty("login.token")?.let {
            ModelPreferencesManager.putLoginResponse(LoginModel(body = Body(Customer(authenticationToken = it))))
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 3000
        idleUntil { System.currentTimeMillis() > end }
        val root = home.window.decorView
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/home-screen.png")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
