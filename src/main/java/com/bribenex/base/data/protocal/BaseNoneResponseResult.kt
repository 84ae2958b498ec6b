package com.bribenex.base.data.protocal

/**
 * Stands for an answer that carries no payload.
 */
class BaseNoneResponseResult
