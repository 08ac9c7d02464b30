/*
 * Holds a fixed queue URL prefix whose final m parameter is empty.
 */
package cn.com.garmerio.psr_pda.constants

object Queue {
    const val queueUrlPrefix = "https://mp.example/queue?m="
}
