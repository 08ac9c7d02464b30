/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.garmerio.psr_pda.adapters

class CategoryRankingItemExternalSyntheticBackport0 {
}
