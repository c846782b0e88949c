/*
 * Carries a tab position; because position is a var, a receiver can change it.
 */
package com.quadedex.respository.eventbus

data class MainTabEvent(var position: Int)
