/*
 * The current user's info that App holds for the whole app.
 */
package cn.com.garmerio.psr_pda.types

class UserInfo
