package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.NetworkApi
import unnamed.HomeRepo
import unnamed.RequestCallback

// The new home's models: each asks the backend (HomeArea) and answers its caller on the main thread.

/** Gold to the repo, failures as load errors. */
private fun HomeRepo.answer() = RequestCallback<GoldBean>({ if (it != null) onGoldReceived(it, "") }, { onLoadError(it.errMsg) })

/** The step packet, after its video: paid once its countdown is over. */
class UserInfoModel(private val repo: HomeRepo) {
    fun load() = NetworkApi.with(this).homeStepVideo(repo.answer())
}

/** A zero-threshold cash packet, worth a share of the video's eCPM. */
class EcpmModel(private val repo: HomeRepo) {
    fun requestReward(ecpm: String) = NetworkApi.with(this).homeLmk(ecpm, repo.answer())
}

/** A packet (did) paid once more. */
class DidModel(private val repo: HomeRepo) {
    fun fetch(uid: String, did: String) = NetworkApi.with(this).homeDid(uid, did, repo.answer())
}

/** A luck bubble's gold: the gold paid, or null when it failed. */
class ShouQiViewModel : ViewModel() {
    private val liveData = MutableLiveData<GoldBean?>()

    fun getLiveData(): LiveData<GoldBean?> = liveData

    fun load(qpgg: String) = NetworkApi.with(this).homeShouQi(qpgg, RequestCallback({ liveData.value = it }, { liveData.value = null }))
}
