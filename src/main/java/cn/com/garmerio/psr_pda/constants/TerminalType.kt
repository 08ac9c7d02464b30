/*
 * Maps terminal kinds, bar, PDA or Win, to integer status codes.
 */
package cn.com.garmerio.psr_pda.constants

enum class TerminalType(val status: Int) {
    Bar(1),
    Pda(2),
    Win(3)
}
