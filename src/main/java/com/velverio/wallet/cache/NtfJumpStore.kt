/*
 * Keeps notification jump records in the shared database object. Saving stamps the record with the
 * current time. Marking read sets hasRead and writes the record back. Several methods build
 * conditions on action and hasRead, then either flag the matching records read in bulk or check
 * whether any match.
 */
package com.velverio.wallet.cache

import a.e.a.a.b.c_2
import a.e.a.a.b.k
import com.velverio.wallet.model.NtfJumpInfo

object NtfJumpStore {
    private val store = DatabaseHolder.getDatabase()

    fun saveJumpInfo(jumpInfo: NtfJumpInfo?){
        // A null argument is ignored. The timestamp is set on the passed object itself before it
        // goes to the store.
        jumpInfo?.let {
            jumpInfo.timestamp = System.currentTimeMillis()
            store!!.b(jumpInfo)
        }
    }

    fun markRead(ntfId: String){
        // Does nothing when no record is found for ntfId.
        val info = store!!.a(ntfId, NtfJumpInfo::class.java)
        info?.let {
            info.hasRead = true
            store!!.b(info)
        }
    }

    @JvmStatic
    fun deleteExpired(){
        val where = k(NtfJumpInfo::class.java)
        //30天前
        val expireTime = System.currentTimeMillis() - 24L*3600*1000*30
        where.c("timestamp", expireTime).a(" AND ", "hasRead=?", "true")

        store!!.a(where)
    }

    fun markAction8Read(){
        // Same conditions as hasUnreadAction8, so editing one without the other makes the flagged
        // records and the check disagree.
        val where = c_2(NtfJumpInfo::class.java)
        where.c("action", 8).e().a("hasRead", "false")
        val list = store!!.a(where)
        // Flags change only in memory on the returned list. The whole list then goes back to the
        // store in one call.
        for(info in list){
            info.hasRead = true
        }
        store!!.a(list)
    }

    fun markAction7And10Read(){
        val where = c_2(NtfJumpInfo::class.java)
        where.b("action", 7).e().c("action", 10)
            .e().a("hasRead", "false")
        val list = store!!.a(where)
        for(info in list){
            info.hasRead = true
        }
        store!!.a(list)
    }

    fun getJumpInfo(ntfId: String): NtfJumpInfo?{
        return store!!.a(ntfId, NtfJumpInfo::class.java)
    }

    fun hasUnreadAction8(): Boolean{
        val where = c_2(NtfJumpInfo::class.java)
        where.c("action", 8).e().a("hasRead", "false")
        val list = store!!.a(where)
        // A null result counts the same as an empty one.
        return list != null && list.size > 0
    }

    fun hasUnreadAction7Or10(): Boolean{
        val where = c_2(NtfJumpInfo::class.java)
        where.b("action", 7).e().c("action", 10)
                .e().a("hasRead", "false")
        val list = store!!.a(where)
        return list != null && list.size > 0
    }
}
