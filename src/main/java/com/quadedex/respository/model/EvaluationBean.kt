/*
 * Mutable evaluation record whose fields all have defaults, allowing empty construction.
 */
package com.quadedex.respository.model

data class EvaluationBean(
    var code: String? = null,
    var score: Int = 0,
    var status: String? = null,
    var type: Int = 0,
    var value: String? = null
)
