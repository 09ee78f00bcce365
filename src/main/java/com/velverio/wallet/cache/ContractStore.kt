/*
 * Keeps contract records keyed by name in the object from DatabaseHolder.getDatabase(). That
 * object is fetched once, when ContractStore is first used. Writes hand a ContractModel to that
 * object and log what it returns. Reads look a name up together with the ContractModel class.
 * Callers that need the address alone use getAddress.
 */
package com.velverio.wallet.cache

import com.velverio.wallet.model.ContractModel

//基本合约地址缓存及持久化
object ContractStore{
    /**
     * Fetched only once. Every method uses !!, so a null here makes each call throw
     * NullPointerException.
     */
    private val store = DatabaseHolder.getDatabase()

    @JvmStatic
    fun saveContract(contractModel: ContractModel){
        val ret = store!!.b(contractModel)
        logd("save contractModel:$ret")
    }

    @JvmStatic
    fun getContract(name: String): ContractModel?{
        return store!!.a(name, ContractModel::class.java)
    }

    /**
     * Looks up five fixed names in this order and skips any that are missing. The list holds zero
     * to five entries, in that order.
     */
    fun loadDefaultContracts(): ArrayList<ContractModel>{
        val contracts = ArrayList<ContractModel>()

        var tdex = getContract("TDEXACN")
        if(tdex != null){
            contracts.add(tdex)
        }

        tdex = getContract("TDEXCLAY")
        if(tdex != null){
            contracts.add(tdex)
        }

        tdex = getContract("TDEXCUSD")
        if(tdex != null){
            contracts.add(tdex)
        }

        tdex = getContract("TDEXCCNY")
        if(tdex != null){
            contracts.add(tdex)
        }

        tdex = getContract("TDEXCKRW")
        if(tdex != null){
            contracts.add(tdex)
        }

        return contracts
    }

    @JvmStatic
    fun addContract(name: String, address: String, abi: String){
        val contractModel = ContractModel(name, address, abi)

        val ret = store!!.b(contractModel)
        logd("the line of save contract address :$ret")
    }

    @JvmStatic
    fun getAddress(name: String): String{
        val model = store!!.a(name, ContractModel::class.java)
        if(model != null){
            return model.address
        }
        return ""
    }

    @JvmStatic
    fun clearContracts(){
        // Unlike the other calls, this passes the ContractModel class itself rather than a record
        // or a name.
        store!!.b(ContractModel::class.java)
    }
}
