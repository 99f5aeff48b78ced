package cn.mellenia.art.oss

import cn.mellenia.art.client.ClientException
import cn.mellenia.art.client.ServiceException

interface OssCallback<Request, Result> {
    fun onSuccess(request: Request, result: Result)

    fun onFailure(request: Request, clientException: ClientException?, serviceException: ServiceException?)
}
