/*
 * Order made of a foods list and a descriptions list, both empty by default.
 */
package cn.com.garmerio.psr_pda.types

class Order(var foods: List<Food> = ArrayList(), var descriptions: List<Description> = ArrayList())
