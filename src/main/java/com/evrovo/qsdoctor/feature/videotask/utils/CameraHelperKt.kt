package com.evrovo.qsdoctor.feature.videotask.utils
