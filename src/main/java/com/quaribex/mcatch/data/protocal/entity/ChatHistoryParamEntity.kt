/*
 * Pairs one Rong IM Message with a reassignable isScrollTopPosition flag.
 */
package com.quaribex.mcatch.data.protocal.entity

import io.rong.imlib.model.Message

data class ChatHistoryParamEntity(var message: Message, var isScrollTopPosition: Boolean)
