package com.quadedex.respository.model.base

/** A page of a list answer; NetworkResource reads count to tell whether more pages may follow. */
class ListData<T>(var count: Int? = null, var list: List<T>? = null)
