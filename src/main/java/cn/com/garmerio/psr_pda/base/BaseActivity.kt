/*
 * Empty open activity base that screens can extend for shared behaviour.
 */
package cn.com.garmerio.psr_pda.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity: AppCompatActivity()
