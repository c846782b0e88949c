package com.quadedex.respository.model

class OrderCurrentStatus {


	/**
	 * A null key or value hashes to 0, so both null gives hashCode 0.
	 */
	var key: String? = null
	var value: String? = null

	// region equals and hashCode

	/**
	 * You must override hashCode() in every class that overrides
	 * equals(). Failure to do so will result in a violation of the
	 * general contract for Object.hashCode, which will prevent your
	 * class from functioning properly in conjunction with all
	 * hash-based collections such as <tt>HashMap</tt>
	 */
	override fun hashCode(): Int = with(31) { key.hashCode() * this + value.hashCode() }

	/**
	 * The trailing "?: true" is reached only when other is this same instance. Any failed type or
	 * field check yields false.
	 */
	override fun equals(other: Any?): Boolean = takeIf { this !== other }?.run {
		takeIf { other is OrderCurrentStatus }?.run {
			takeIf { (other as OrderCurrentStatus).key == key }?.run {
				takeIf { (other as OrderCurrentStatus).value == value }?.run { true } ?: false
			} ?: false
		} ?: false
	} ?: true

	override fun toString(): String = "OrderCurrentStatus(key=$key, value=$value)"

	// endregion equals and hashCode
}
