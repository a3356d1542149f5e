/*
 * Single pick callback whose type and untyped value callers interpret together.
 */
package com.pelvemex.mba.tsoperator.listener

interface DialogAnyClickListener {
    fun onAnyClickListener(type: Int, view: Any, position: Int)
}
