package com.evrovo.qsdoctor.feature.destinations
