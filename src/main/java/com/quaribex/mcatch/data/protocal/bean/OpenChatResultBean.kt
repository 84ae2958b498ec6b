package com.quaribex.mcatch.data.protocal.bean

/**
 * Answer to opening a chat with a user. Callers only need the success itself (the paws are
 * taken on the server), so it carries no fields.
 */
class OpenChatResultBean
