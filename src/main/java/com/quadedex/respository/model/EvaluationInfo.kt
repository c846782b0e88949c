/*
 * Code and value pair whose two strings are required and never null.
 */
package com.quadedex.respository.model

data class EvaluationInfo(var code: String, var value: String)
